package com.evtanix.plat.kaihu.model;

/** The resident ID card number's rules. */
public final class IDCard {
    private IDCard() {
    }

    /** The sex digit (the 17th of 18, the 15th of 15) is odd for a man; an id of another length counts as not male. */
    public static boolean isMale(String idNo) {
        if (idNo == null) {
            return false;
        }
        String id = idNo.trim();
        // Index 16 of an 18-character id, 14 of a 15-character one; any other length gives -1 and
        // so false.
        int index = id.length() == 18 ? 16 : id.length() == 15 ? 14 : -1;
        if (index < 0 || !Character.isDigit(id.charAt(index))) {
            return false;
        }
        return (id.charAt(index) - '0') % 2 == 1;
    }
}

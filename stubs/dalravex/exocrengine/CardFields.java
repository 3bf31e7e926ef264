package dalravex.exocrengine;

import android.os.Bundle;

/**
 * Part of the card recognition engine's stand-in (see DALRAVEXEngine): the texts a recognised card carries,
 * by the printed label they stand under, taken from a CardInfo's items.
 */
final class CardFields {
    private CardFields() {
    }

    static Bundle from(CardInfo info) {
        Bundle fields = new Bundle();
        if (info != null) {
            for (RecoItem item : info.items) {
                if (item != null && item.keyWord != null) {
                    fields.putString(item.keyWord, item.ocrText);
                }
            }
        }
        return fields;
    }
}

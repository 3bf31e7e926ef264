package com.soltetra.anychat.record;

/** Layout options of a recording; the record options only hold it (no member is read yet). */
public class AnyChatRecordLayoutOpt {
}

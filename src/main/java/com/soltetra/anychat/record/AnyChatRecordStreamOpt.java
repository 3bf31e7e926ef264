package com.soltetra.anychat.record;

/** One stream of a recording; the record options only hold the list (no member is read yet). */
public class AnyChatRecordStreamOpt {
}

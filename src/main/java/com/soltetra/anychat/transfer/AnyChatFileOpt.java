package com.soltetra.anychat.transfer;

/** File options of a transfer; the transfer only holds them (no member is read yet). */
public class AnyChatFileOpt {
}

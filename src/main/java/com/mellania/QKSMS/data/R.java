package com.mellania.QKSMS.data;

public final class R {}

package com.evtedex.anno.utils;

public final class R {
}

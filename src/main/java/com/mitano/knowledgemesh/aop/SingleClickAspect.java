package com.mitano.knowledgemesh.aop;

/**
 * The aspect behind @SingleClick: it keeps the time and the tag of the last accepted click. The
 * screens that use it hold the already-woven advice, which reads and writes these fields through
 * the accessors that the weaver names.
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;

    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static String ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String tag) {
        aspect.mLastTag = tag;
    }
}

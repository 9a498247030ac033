package com.mitano.knowledgemesh.aop;

/**
 * The aspect behind @CheckNet. The screens that use it hold the already-woven advice, which
 * only asks for the aspect's single instance.
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}

package com.mitano.knowledgemesh.widget.stepview;

/**
 * One step of a HorizontalStepView: its label and its state, {@link #STATE_DEFAULT} (not reached),
 * {@link #STATE_CURRENT} (in progress) or {@link #STATE_COMPLETED}.
 */
public final class StepItem {

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_CURRENT = 1;
    public static final int STATE_COMPLETED = 2;

    private final String name;
    private final int state;

    public StepItem(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}

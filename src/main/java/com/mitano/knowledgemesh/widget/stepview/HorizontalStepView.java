/*
 * Rebuilds all its children from the step list each time any setter runs: one equal-width column
 * per step, holding an indicator row of left line, icon and right line, then a label. A step
 * counts as reached when its state is anything but STATE_DEFAULT; that chooses the label colour
 * and the colour of the line left of its icon, while the line right of its icon follows the next
 * step. Icons and colours set after the steps take effect through the same rebuild, so the order
 * of setter calls does not change the result.
 */
package com.mitano.knowledgemesh.widget.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps, each an icon on a line with its label below. A completed step shows the
 * complete icon (the success icon when it is the last step), the step in progress the attention
 * icon, a step not reached the default icon; the line into a step takes the completed colour once
 * that step is reached. The setters chain and redraw the row.
 */
public class HorizontalStepView extends LinearLayout {

    /**
     * Must not be null, since every setter's redraw reads its size; the list is kept as passed, so
     * later changes to it show only at the next redraw.
     */
    private List<StepItem> steps = new ArrayList<>();
    private int textSize = 14;
    private int completedLineColor = Color.BLUE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    /**
     * The four icons start null, so until set the matching steps show an empty 20dp icon slot.
     */
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable successIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepItem> steps) {
        this.steps = steps;
        return redraw();
    }

    /** The label size in sp. */
    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return redraw();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return redraw();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorSuccessIcon(Drawable icon) {
        successIcon = icon;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return redraw();
    }

    private HorizontalStepView redraw() {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            StepItem step = steps.get(i);
            boolean reached = step.getState() != StepItem.STATE_DEFAULT;
            boolean last = i == steps.size() - 1;

            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout indicator = new LinearLayout(getContext());
            indicator.setGravity(Gravity.CENTER_VERTICAL);
            // The left line is hidden on the first step and coloured by this step being reached;
            // both lines weigh 1, which keeps the icon centred in its column.
            indicator.addView(line(i > 0, reached), new LayoutParams(0, dp(1), 1));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(icon(step, last));
            indicator.addView(icon, new LayoutParams(dp(20), dp(20)));
            // The right line is hidden on the last step and coloured by whether the next step is
            // reached, so the two halves meeting between steps i and i + 1 share a colour.
            // Example: with states COMPLETED, CURRENT, DEFAULT, both halves between the first two
            // steps take the completed colour and both between the last two the uncompleted
            // colour.
            indicator.addView(line(!last, !last && steps.get(i + 1).getState() != StepItem.STATE_DEFAULT),
                    new LayoutParams(0, dp(1), 1));
            column.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            label.setTextColor(reached ? completedTextColor : unCompletedTextColor);
            label.setGravity(Gravity.CENTER);
            LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = dp(6);
            column.addView(label, labelParams);

            // Zero width with weight 1 gives every step column the same share of the row.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    /** A line segment; the outer ends of the row keep their room but show no line. */
    private View line(boolean shown, boolean completed) {
        View line = new View(getContext());
        line.setBackgroundColor(completed ? completedLineColor : unCompletedLineColor);
        // INVISIBLE rather than GONE keeps the space, so icons at the row's ends stay centred like
        // the others.
        line.setVisibility(shown ? VISIBLE : INVISIBLE);
        return line;
    }

    /**
     * Any state other than completed or current, STATE_DEFAULT included, gets the default icon; a
     * completed last step gets the success icon instead of the complete icon.
     */
    private Drawable icon(StepItem step, boolean last) {
        switch (step.getState()) {
            case StepItem.STATE_COMPLETED:
                return last ? successIcon : completeIcon;
            case StepItem.STATE_CURRENT:
                return attentionIcon;
            default:
                return defaultIcon;
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 20 at density 2.0 gives
     * 40.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

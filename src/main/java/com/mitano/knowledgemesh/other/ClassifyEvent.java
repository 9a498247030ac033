package com.mitano.knowledgemesh.other;

/**
 * Posted on the EventBus when the paper list's classification filter changes; "0" is all
 * classifications.
 */
public final class ClassifyEvent {

    private final String classifyNumber;

    public ClassifyEvent(String classifyNumber) {
        this.classifyNumber = classifyNumber;
    }

    public String getClassifyNumber() {
        return classifyNumber;
    }
}

/*
 * Holds one example's id, annotation and translation, with setters that return the object so calls
 * can be chained.
 */
package com.solvilix.biz.common.model;

import com.facebook.appevents.integrity.b_2;

public class ExampleContent {

    private String annotation;

    private long id;

    private String translation;

    public ExampleContent setAnnotation(String annotation, String commentBefore, String commentAfter, String spell) {
        this.annotation = annotation;
        // When b_2.s accepts the given annotation, the stored value is rebuilt from the parts: "I
        // ", " fast" and "run" give "I <vocab>run</vocab> fast".
        if (b_2.s(annotation)) {
            this.annotation = commentBefore + "<vocab>" + spell + "</vocab>" + commentAfter;
        }
        return this;
    }

    public String getAnnotation() {
        return annotation;
    }

    public ExampleContent setId(long id) {
        this.id = id;
        return this;
    }

    public long getId() {
        return id;
    }

    public ExampleContent setTranslation(String translation) {
        this.translation = translation;
        return this;
    }

    public String getTranslation() {
        return translation;
    }


}

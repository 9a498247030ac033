package com.mitano.knowledgemesh.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a form's main button disabled while any of its fields is empty:
 * {@code FormValidator.with(activity).addView(new Field(..)).setMain(button).build()}.
 */
public final class FormValidator {

    /** One watched field. */
    public static final class Field {

        private final boolean trim;
        private final TextView view;

        /**
         * @param trim whether text of only spaces counts as empty
         * @param view the field
         */
        public Field(boolean trim, TextView view) {
            this.trim = trim;
            this.view = view;
        }

        boolean isEmpty() {
            CharSequence text = view.getText();
            return text == null || (trim ? text.toString().trim() : text.toString()).isEmpty();
        }
    }

    private final List<Field> fields = new ArrayList<>();
    private View main;

    private FormValidator() {}

    /** Starts a form of that screen. */
    public static FormValidator with(Activity activity) {
        return new FormValidator();
    }

    public FormValidator addView(Field field) {
        fields.add(field);
        return this;
    }

    /** The view enabled only while every field holds text. */
    public FormValidator setMain(View view) {
        main = view;
        return this;
    }

    /** Watches the fields and sets the main view's state now and on every change. */
    public void build() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };
        for (Field field : fields) {
            field.view.addTextChangedListener(watcher);
        }
        update();
    }

    private void update() {
        boolean filled = true;
        for (Field field : fields) {
            filled &= !field.isEmpty();
        }
        main.setEnabled(filled);
    }
}

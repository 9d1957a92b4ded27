// Stand-in for the read-more text view library (not served here): shows the text cut to its line limit;
// a tap expands or collapses it.
package com.tallezo.readmoretextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for com.tallezo.readmoretextview's TextViewReadMore (the library is not served): a text
 * view that shows its text cut to readMoreMaxLines lines while collapsed and in full once expanded;
 * a tap switches between the two and calls onExpand or onCollapse.
 *
 * Its attributes are defined in res/values/podcasts.xml. aapt 1 cannot give attributes the ids the
 * given R holds (attr must be its first type), so they are read here by name, not through R.
 */
public class TextViewReadMore extends TextView implements View.OnClickListener {

    public Function0<Unit> onExpand;
    public Function0<Unit> onCollapse;

    private int readMoreMaxLines = 3;
    private boolean collapsed = true;

    public TextViewReadMore(Context context) {
        this(context, null);
    }

    public TextViewReadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("readMoreMaxLines".equals(name)) readMoreMaxLines = attrs.getAttributeIntValue(i, readMoreMaxLines);
                else if ("collapsed".equals(name)) collapsed = attrs.getAttributeBooleanValue(i, collapsed);
            }
        }
        setOnClickListener(this);
        show();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        show();
        Function0<Unit> listener = collapsed ? onCollapse : onExpand;
        if (listener != null) listener.invoke();
    }

    private void show() {
        setMaxLines(collapsed ? readMoreMaxLines : Integer.MAX_VALUE);
        setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
    }
}

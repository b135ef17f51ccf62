// Small stand-in for the BiuEditText library (not to be had here): a plain EditText.
package me.james.biuedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BiuEditText extends EditText {

    public BiuEditText(Context context) {
        super(context);
    }

    public BiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

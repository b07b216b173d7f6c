// Small working replacement for the progress HUD library, which no registry serves: a dialog with
// a spinner and a line of text, in the sizes and colours that its Builder was given.
package progress.dialog.hud;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressHud {

    private final Dialog dialog;

    private ProgressHud(Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        // size is the spinner's side in dp, themeColor colours the spinner and the text.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        int side = (int) (builder.size * density);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(side, side));

        TextView label = new TextView(context);
        label.setText(builder.text);
        label.setTextSize(builder.textSize);
        label.setTextColor(builder.themeColor);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(builder.backgroundColor);
        box.addView(spinner);
        box.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private int size;
        private int themeColor;
        private String text;
        private float textSize;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ProgressHud build() {
            return new ProgressHud(this);
        }
    }
}

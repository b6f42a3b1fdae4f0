/*
 * Dialog whose public fields the caller fills before showing it; onCreate then binds them, once,
 * into the dialog_ads layout, with the image loaded through the IMAGE artifact.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.R;

/** An ad in a dialog: image, two texts, a yes and a no button. */
public class AdsDialog extends Dialog {
    public String adsImage;
    public String text1;
    public String text2;
    public String yesButtonText;
    public String noButtonText;
    public View.OnClickListener yesButtonListener;
    public View.OnClickListener noButtonListener;

    public AdsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs only once per dialog, so fields changed after the first show do not reach
        // the views.
        setContentView(R.layout.dialog_ads);
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable((ImageView) findViewById(R.id.ads_image), adsImage, null);
        ((TextView) findViewById(R.id.ads_text1)).setText(text1);
        ((TextView) findViewById(R.id.ads_text2)).setText(text2);
        // Each button takes its text and listener as they stand; a null listener leaves the button
        // with no click action.
        Button yes = findViewById(R.id.ads_yes);
        yes.setText(yesButtonText);
        yes.setOnClickListener(yesButtonListener);
        Button no = findViewById(R.id.ads_no);
        no.setText(noButtonText);
        no.setOnClickListener(noButtonListener);
    }
}

/*
 * Lets the user edit a personal signature with a live length counter, saves it to the server, and
 * returns the new text to the caller. onCreate binds the views and registers the activity as a
 * TextWatcher on the input. showInitialData fills the field from the "signature" intent extra. The
 * save click sends the trimmed text and, on success, puts it into a result extra and finishes. The
 * watcher is removed again in onDestroy.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

public class PersonalSignatureActivity extends AssistantActivity implements TextWatcher {

    @BindView(R.id.my_personal_signature_et)
    protected EditText signatureEt;

    @BindView(R.id.my_signature_words_num)
    protected TextView wordsNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_signature);

        ButterKnife.bind(this);

        // Registered after bind so that signatureEt is non-null. The setText in showInitialData
        // then fires afterTextChanged and fills the counter.
        signatureEt.addTextChangedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(R.string.my_personal_signature);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        String signature = getIntent().getStringExtra("signature");
        // A missing extra gives an empty field, which still sets the counter to "0/20".
        if (signature != null) {
            signatureEt.setText(signature);
        } else {
            signatureEt.setText("");
        }

        return super.showInitialData();
    }

    @OnClick(R.id.my_signature_save)
    protected void savePersonalSignature() {
        getLoadingManager().show();

        // Trimming makes whitespace-only input count as empty, so the hint text is sent in its
        // place.
        final String signature = signatureEt.getText().toString().trim();
        // an empty signature is sent as the hint text
        getApiService().changePersonalSign(TextUtils.isEmpty(signature) ?
                        getString(R.string.my_personal_signature_input_hint) : signature,
                new DecoratorResponseListener<RE.Common>(this){
                    @Override
                    protected void onSucceed(RE.Common entity,
                                             boolean cache,
                                             boolean noCache,
                                             Object tag) {
                        // super.onSucceed runs first, so the decorator's own success handling
                        // happens before the toast, the result and finish.
                        super.onSucceed(entity, cache, noCache, tag);
                        ToastUtils.showToast(PersonalSignatureActivity.this, R.string.success_save, Toast.LENGTH_SHORT);


                        Intent intent = new Intent();
                        // The result carries the trimmed input. For empty input the caller gets an
                        // empty string, while the server received the hint text.
                        intent.putExtra("signature", signature);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over a fixed 20; for example, 7 characters give "7/20". This
        // line only displays the count and does not limit input.
        wordsNumTv.setText(s.length() + "/" + 20);
    }

    @Override
    protected void onDestroy() {
        // Removing the watcher before super.onDestroy stops text callbacks into the finishing
        // activity.
        signatureEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}

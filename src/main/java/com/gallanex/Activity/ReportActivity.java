/*
 * Shows a report form with name, email and message fields and posts it, together with the saved
 * authorisation key, as a form body through PostAsync. Submitting runs validation first, and only
 * a form with all three fields filled reaches the request. A reply with code 200 shows the
 * server's message and closes the screen; a reply with code 403 shows the message and keeps the
 * form open.
 */
package com.gallanex.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanex.R;
import com.gallanex.Util.PostAsync;
import com.gallanex.Util.SavePref;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText re_name, re_email, re_report;
    private TextView re_submit;
    ImageView homeIcon;
    ReportActivity context;
    SavePref savePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        savePref = new SavePref(this);
        context = this;
        re_name = findViewById(R.id.re_name);
        re_email = findViewById(R.id.re_email);
        re_report = findViewById(R.id.re_report);
        re_submit = findViewById(R.id.re_submit);
        homeIcon = findViewById(R.id.home_icon);
        homeIcon.setOnClickListener(this);
        re_submit.setOnClickListener(this);
    }

    /**
     * Fields are checked in the order name, email, message, and only the first empty one is
     * reported. The test compares the exact text, so a name of a single space passes.
     */
    private void validation() {
        if (re_name.getText().toString().equals("")) {
            Toast.makeText(ReportActivity.this, "Please Enter the Name", Toast.LENGTH_LONG).show();
        } else if (re_email.getText().toString().equals("")) {
            Toast.makeText(ReportActivity.this, "Please Enter the Email", Toast.LENGTH_LONG).show();
        } else if (re_report.getText().toString().equals("")) {
            Toast.makeText(ReportActivity.this, "Please Enter the Message", Toast.LENGTH_LONG).show();
        } else {
            reportAPI();
        }
    }

    private void reportAPI() {
        // The dialog cannot be cancelled, so the form cannot be submitted again until the reply
        // arrives; the callback dismisses it before any other step.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("name", re_name.getText().toString());
        builder.add("email", re_email.getText().toString());
        builder.add("report", re_report.getText().toString());
        // Sends the key stored in SavePref with the form fields.
        builder.add("auth_key", savePref.getAuthorization_key());
        FormBody requestBody = builder.build();
        new PostAsync(context, "https://api.example/app/Apis/report", requestBody) {
            @Override
            public void getValueParse(String result) {

                Log.e("resulttreport", String.valueOf(result));
                progressDialog.dismiss();
                // A null or empty result is treated as a connection problem and only shows a
                // toast; the form stays open.
                if (result != null && !result.equalsIgnoreCase("")) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // The code is read as a string. Codes other than 200 and 403 show nothing,
                        // and a reply without "code" throws, which is only logged.
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {

                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();

                        } else if (jsonObject.getString("code").equalsIgnoreCase("403")) {

                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void retry() {

            }
        }.execute();

    }

    @Override
    public void onClick(View v) {

        // The submit button runs validation; the home icon closes the screen without sending.
        switch (v.getId()) {

            case R.id.re_submit:

                validation();

                break;
            case R.id.home_icon:
                finish();


                break;
        }
    }
}

/*
 * Fetches the terms text from the backend when the screen opens and shows it as HTML in a text
 * view; the home icon only closes the screen. termAPI posts the saved user id as a form field
 * through PostAsync and handles the reply in its getValueParse callback, which dismisses the
 * loading dialog before parsing.
 */
package com.gallanex.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanex.R;
import com.gallanex.Util.PostAsync;
import com.gallanex.Util.SavePref;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TermActivity extends AppCompatActivity {
    ImageView homeIcon;
    TermActivity context;
    SavePref savePref;
    private TextView general_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        context = TermActivity.this;
        savePref = new SavePref(context);
        general_text = findViewById(R.id.general_text);
        homeIcon = findViewById(R.id.home_icon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        termAPI();
    }

    private void termAPI() {
        // The dialog cannot be cancelled, so the screen stays blocked until getValueParse runs and
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder newparam = new FormBody.Builder();
        newparam.add("user_id", savePref.getID());
        FormBody body = newparam.build();
        new PostAsync(context, "https://backend.example/app/Apis/term_condition", body) {
            @Override
            public void getValueParse(String result) {
                Log.e("resulttterm", result);
                progressDialog.dismiss();
                // A null or empty reply is treated as a connection failure.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 fills the text, with the content wrapped in a paragraph
                        // before HTML parsing; 403 shows the server's message, and any other code
                        // leaves the screen unchanged.
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                            JSONObject object =  jsonObject.getJSONObject("body");
                            String descrip = object.getString("content");
                            general_text.setText(Html.fromHtml("<p>"+descrip+"</p>"));
                        } else if (jsonObject.getString("code").equalsIgnoreCase("403")) {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // JSON errors, such as a missing body or content key, are only printed,
                        // and the text view keeps its previous contents.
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
}

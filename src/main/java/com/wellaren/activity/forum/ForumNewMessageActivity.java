/*
 * Composes and sends one forum message. onCreate fills the recipient and subject from the intent
 * extras. A tap on send reads the three fields and the module id on the main thread, and a
 * BackgroundTask then asks the forum manager to send them off that thread. The returned
 * ServiceResult decides what happens next: success hands RESULT_OK to the caller and closes the
 * screen, and failure toasts the server's message or the standard error.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.desi.masala.photos.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;

/**
 * Writes a forum message to ARG_USER_NAME about ARG_SUBJECT and sends it on the forum of the module
 * in ARG_MODULE_ID. Success sets RESULT_OK and finishes; a refusal shows the server's message.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText toInput;
    private EditText subjectInput;
    private EditText bodyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_new_message);
        toInput = (EditText) findViewById(R.id.to);
        subjectInput = (EditText) findViewById(R.id.subject);
        bodyInput = (EditText) findViewById(R.id.body);
        // A missing extra gives null, which leaves the field empty.
        toInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
        subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A missing ARG_MODULE_ID reads as 0, and the long is boxed to a Long for the manager.
        final Long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        // The text is read here, on the main thread, because the background method must not touch
        // views.
        final String to = toInput.getText().toString();
        final String subject = subjectInput.getText().toString();
        final String body = bodyInput.getText().toString();
        new BackgroundTask() {
            @Override
            protected Object doInBackground() {
                return ((ApplicationContext) getApplicationContext()).forumManager.sendMessage(moduleId, to, subject, body);
            }

            @Override
            protected void onPostExecute(Object obj) {
                // The task hands back only an Object, so this cast recovers the ServiceResult that
                // sendMessage returned.
                ServiceResult<?> result = (ServiceResult<?>) obj;
                if (result.success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ForumNewMessageActivity.this, result.message != null ? result.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}

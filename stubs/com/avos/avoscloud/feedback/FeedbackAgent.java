// Stand-in for LeanCloud's com.avos.avoscloud.feedback.FeedbackAgent: there is no feedback
// thread to sync.
package com.avos.avoscloud.feedback;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}

package com.facebook.share.widget;

import java.util.List;

/**
 * Stand-in for Facebook's game request dialog types: only the result of a sent request. The
 * request screen itself stands in as com.infinity999.infinity999sdk.GameRequestActivity.
 */
public class GameRequestDialog {

    public static final class Result {

        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        @Override
        public String toString() {
            return "Result{requestId=" + requestId + ", requestRecipients=" + requestRecipients + "}";
        }
    }
}

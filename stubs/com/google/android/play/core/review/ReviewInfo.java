// Play In-App Review stand-in: ReviewInfo, the token for one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}

// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewInfo: the handle of
// one granted review flow.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}

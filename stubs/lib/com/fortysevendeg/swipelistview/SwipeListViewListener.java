// Stand-in for 47deg's SwipeListView (not served by the registries here): what a row swipe tells
// its owner.
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {
    default void onOpened(int position, boolean toRight) {
    }

    default void onClosed(int position, boolean fromRight) {
    }

    default void onDismiss(int position, boolean byUser) {
    }

    default void onClickFrontView(int position) {
    }

    default void onMove(int position, float x) {
    }
}

/*
 * Footer counterpart to the header callbacks: each load-more phase reports the current offset, and
 * completion also reports whether it succeeded.
 */
package com.selretor.phonelive.widget.headrefresh;

public interface OnFooterListener {

        void onLoadBefore(int offset);

        void onLoadReady(int offset);

        void onLoading(int offset);

        void onLoadComplete(int offset, boolean isSuccess);

        void onLoadCancel(int offset);

        void onLoadAfter(int offset);
}

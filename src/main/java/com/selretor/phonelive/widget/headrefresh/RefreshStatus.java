package com.selretor.phonelive.widget.headrefresh;

/**
 * The stages of a pull-to-refresh, as CustomHeadRefresh shows them.
 */
public enum RefreshStatus {
    DEFAULT, REFRESH_BEFORE, REFRESH_BUJU, REFRESH_AFTER, REFRESH_READY, REFRESH_DOING, REFRESH_CANCEL, REFRESH_COMPLETE
}

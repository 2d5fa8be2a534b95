package com.selretor.phonelive.widget.headrefresh;

/**
 * Header stages of the pull-to-refresh flow. CustomHeadRefresh maps each callback to one
 * RefreshStatus and updates its ring and caption.
 */
public interface OnHeaderListener {
   /**
    * 下拉刷新开始,手指松开
    *
    * @param offset        偏移量 绝对值 由小变大
    * @param headerHeight  头部的高度
    * @param ratioOffset   拉动的距离跟头部的比值
    */
   void onRefreshBefore(int offset, int headerHeight, int ratioOffset);

   /**
    * CustomHeadRefresh makes the ring and caption visible at this stage but leaves the progress
    * unchanged.
    */
   void onRefreshMiddle(int offset, int headerHeight, int ratioOffset);

   //手指放开，回复原位
   void onRefreshAfter(int offset, int headerHeight, int ratioOffset);
   /**
    * 下拉刷新，手指继续拉动
    *
    * @param offset        偏移量 绝对值
    * @param headerHeight  头部的高度
    * @param ratioOffset   拉动的距离跟头部的比值
    */

   void onRefreshReady(int offset, int headerHeight, int ratioOffset);


   /**
    * 下拉刷新，拉动高度大于头布局高度.(刷新进行中，可以做个动画之类的)
    *
    * @param offset        偏移量 绝对值
    * @param headerHeight  头部的高度
    * @param ratioOffset   拉动的距离跟头部的比值
    */
   void onRefreshing(int offset, int headerHeight, int ratioOffset);

   /**
    * 刷新完成时候回调
    *
    * @param offset        偏移量 绝对值
    * @param headerHeight  头部的高度
    * @param ratioOffset   拉动的距离跟头部的比值
    * @param isSuccess     是否刷新成功
    */
   void onRefreshComplete(int offset, int headerHeight, int ratioOffset, boolean isSuccess);

   /**
    * 刷新中途取消
    *
    * @param offset        偏移量 绝对值
    * @param headerHeight  头部的高度
    * @param ratioOffset   拉动的距离跟头部的比值
    */
   void onRefreshCancel(int offset, int headerHeight, int ratioOffset);
}

/*
 * Shows a message list filled from the msgHomePage request on each onResume. A SendSobotEvent
 * delivered on the main thread updates the unread count. Both paths share the one adapter built in
 * initView.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.SendSobotEvent;
import com.selretor.phonelive.ui.adapter.MessageHomeAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message tab of the main screen: customer service, likes, comments, follows and system
 * notices with their unread counts, reloaded whenever the tab shows again.
 */
public class Main_MessageFragment extends BaseFragment implements IEventBus {

    /**
     * Null until initView runs, which is why onEvent checks it before use.
     */
    private MessageHomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initView() {
        setUpBackToolbar(getString(R.string.message_title));
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageHomeAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isSetHeight() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so returning to this page asks the server
        // again.
        loadMessages();
    }

    private void loadMessages() {
        // The request goes through addSubscription. The response is turned back into JSON and
        // passed to the success check. Only a successful reply with non-null data replaces the
        // adapter's list; anything else leaves the old list shown. Errors are only printed.
        addSubscription(api.msgHomePage(ApiFactory.getCommonParameters(getActivity()))
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (GsonUtils.getInsatance().checkIsObjSuccess(GsonUtils.getInsatance().beanToJson(response))
                            && response.getData() != null) {
                        adapter.setNewData(response.getData());
                    }
                }, Throwable::printStackTrace));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSobotEvent event) {
        // Drops events that arrive before initView or while adapter.isFlag is false. Otherwise it
        // hands event.count to unReadNums.
        if (adapter != null && adapter.isFlag) {
            adapter.unReadNums(event.count);
        }
    }
}

package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;

/** A page of search results: a fresh search replaces the loader's items, "get more" appends. */
final class OrgNodeLoader$1 implements DataCallback<OrgNodeItemWrapperObject> {
    final OrgNodeLoader loader;
    final boolean getMore;
    final LoadListener listener;

    OrgNodeLoader$1(OrgNodeLoader loader, boolean getMore, LoadListener listener) {
        this.loader = loader;
        this.getMore = getMore;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(OrgNodeItemWrapperObject wrapper) {
        if (wrapper == null) {
            return;
        }
        if (!this.getMore) {
            this.loader.items.clear();
        }
        this.loader.nextOffset = wrapper.offset + wrapper.size;
        this.loader.items.addAll(wrapper.orgNodeItemObjectList);
        if (this.listener != null) {
            this.listener.onFinish(wrapper.hasMore, wrapper.totalCount);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
        if (this.listener != null) {
            this.listener.onFail();
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}

package unnamed;

import com.alibaba.Disappear;

/**
 * Carries no parsed payload.
 */
public class UpdateListResponse extends BaseMtopResponse {

    public UpdateListResponse() {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Object getData() {
        // Always null, whatever the response held.
        return null;
    }
}

package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text-changed listener of a binding: passes the change on to the binding, with the id of the view's expression.
 */
public final class TextChangeHandler implements TextViewBindingAdapter.OnTextChanged {
    final Listener mListener;
    final int mSourceId;

    public TextChangeHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mListener.onTextChanged(mSourceId, s, start, before, count);
    }

    public interface Listener {
        void onTextChanged(int sourceId, CharSequence s, int start, int before, int count);
    }
}

/*
 * Defers a subclass's first load until the fragment is both resumed and visible.
 */
package com.privitro.teacherqual.common.base;

/** Calls onLoadEnd() once, when the fragment is first shown. */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean loaded;

    public abstract void onLoadEnd();

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        load();
    }

    private void load() {
        // Both hooks call this because a fragment added hidden resumes while invisible; it then
        // loads on its first onHiddenChanged(false). The loaded flag stops any repeat.
        if (!loaded && isResumed() && !isHidden()) {
            loaded = true;
            onLoadEnd();
        }
    }
}

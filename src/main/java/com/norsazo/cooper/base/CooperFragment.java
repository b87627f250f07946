package com.norsazo.cooper.base;

/**
 * A fragment shown by a CooperFragmentListener host. The host reads its title and hands it a
 * listener for moving between screens.
 */
public interface CooperFragment {

    String getTitle();

    void setListener(CooperFragmentListener listener);
}

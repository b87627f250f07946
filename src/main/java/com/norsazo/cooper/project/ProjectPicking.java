package com.norsazo.cooper.project;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands a project id from a finished form back to the fragment that opened it.
 */
public class ProjectPicking {

    public interface ProjectPickingReceiver {
        void receivedPickedProjectId(int requestCode, int resultCode, long pickedProjectId);
    }

    private ProjectPicking() {
    }

    /**
     * Leaves the finished fragment, then tells every fragment now shown in its place that can
     * receive the id.
     */
    public static void onFragmentFinishedWithProjectId(Fragment fragment, int requestCode, int resultCode,
                                                       long projectId) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.popBackStackImmediate();
        for (Fragment shown : fragmentManager.getFragments()) {
            if (shown instanceof ProjectPickingReceiver && shown != fragment) {
                ((ProjectPickingReceiver) shown).receivedPickedProjectId(requestCode, resultCode, projectId);
            }
        }
    }
}

package com.dalvero.caffeed.fragment;

import android.app.Fragment;

/**
 * A topic page fragment. TopicListActivity only declares a field of this type and never creates
 * one, so it has no members of its own.
 */
public class TopicFragment extends Fragment {
}

/*
 * Subclasses DictationFragment without adding or overriding anything, so it behaves exactly like
 * it.
 */
package com.elterel.student.fragment;

public class ChineseFragment extends DictationFragment {

}

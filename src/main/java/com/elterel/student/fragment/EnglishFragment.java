package com.elterel.student.fragment;

//口语（同听写逻辑一样）
public class EnglishFragment extends DictationFragment {

}

package com.elterel.base.view;

/**
 * The operations of a form row, implemented by FormEditView.
 */
public interface FormEditAction {

    void setHint(String hint);

    void setEtText(String text);

    void setEtHint(String etHint);

    void setTvHint(String tvHint);

    void setIsMust(boolean isMust);

    void setText(String text);

    void setEditable(boolean editable);

    String getText();

    void setDigitalOnly(boolean digitalOnly);

    void setMaxLength(int maxLength);

    void isPassword(boolean isPassword);

    void isNumber(boolean isNumber);
}

package com.evtedex.commonlib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evtedex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reformats the watched EditText to the set format as the user types. Space and hyphen are the
 * separators.
 */
public class MobileTextWatcher implements TextWatcher {
    private EditText editText;
    private List separators;
    private String formatMobile = "";
    private String previousText = "";
    boolean hasError = false;
    private OnErrorListener errorListener;

    /**
     * @param editText EditText to watch
     */
    public MobileTextWatcher(EditText editText) {
        this.editText = editText;
        // Registers itself, so formatting starts with the first edit once a format is set.
        editText.addTextChangedListener(this);

        separators = new ArrayList(2);
        separators.add(' ');
        separators.add('-');
    }

    /**
     * Find a separator character within a string if one exists.
     *
     * @param s the string to search
     * @return the separator char if one is found, otherwise null
     */
    private Character findSeparator(String s) {
        // If the string is null and there are no separators, return
        if (s == null && separators.isEmpty()) {
            return null;
        }

        // Loop through each char in the string looking for any one of the separators
        for (int i = 0; i < s.length(); i++) {
            if (separators.contains(s.charAt(i))) {
                return s.charAt(i);
            }
        }

        // If we reach here then we didn't find a separator
        return null;
    }

    /**
     * Remove unfilled placeholders and the separators directly before them
     *
     * @param text the String to clean up
     * @return the string without unfilled placeholders
     */
    private String stripSeparators(String text) {
        String temp = text;
        for (Object c : separators) {
            // Drops each separator that precedes an unfilled slot, then any remaining slots.
            // Format "/// ////" filled with "123" leaves "123 ////", which becomes "123".
            temp = temp.replace(c + "/", "");
        }

        temp = temp.replace("/", "");
        return temp;
    }

    /**
     * Callback used by TextWatcher.  Keep only digits and '-' of the entered text, remove
     * the separators, then fill the digits into the format.  After reformatting,
     * replace the current string, and reset the EditText's cursor to the matching position.
     *
     * @param s the string within the editText after the change
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Don't bother parsing if we don't have a format for phone numbers
        if (TextUtils.isEmpty(this.formatMobile)) {
            return;
        }

        // Store resulting string
        String displayedText;

        // Original separated and unseparated representation of the string within the EditText
        String separatedText = s.toString();
        // Keeps digits and hyphens. Spaces and every other char are dropped. Hyphens are removed
        // by the loop below.
        String unformattedText = separatedText.replaceAll("[^\\d-]", "");

        // Difference in the filtered and original string length.  This will be used to adjust
        // the cursor position to account for the removed chars.
        int countDifference = unformattedText.length() - separatedText.length();

        // Set displayedText to our unseparated representation right away
        displayedText = unformattedText;

        // If we have an invalid (or empty) phone number before parsing
        if (!TextUtils.equals(unformattedText, separatedText)) {
            // If we have invalid chars removed or don't have a phone number
            if (TextUtils.equals(previousText.replaceAll("[^\\d-]", ""), unformattedText)
                || TextUtils.isEmpty(unformattedText)) {
                hasError = true;
            }
        }

        // Cursor position
        int cursorPosition = editText.getSelectionStart();

        // Current cursor position with digits only (no separators)
        int cursorPositionWithoutSeparators = cursorPosition + countDifference;

        // Update cursor position using our unseparated number
        cursorPosition = cursorPositionWithoutSeparators;

        // Continue looping while we have separators within our entire input string
        while (true) {
            // Find a separator within the string if one exists
            Character separator = findSeparator(displayedText);

            // If our separator doesn't exist, break the loop
            if (separator == null) {
                break;
            }

            // Current position of the separator
            int separatorPosition = displayedText.indexOf(separator);

            // If our current separator isn't found within the string, break the loop
            if (separatorPosition == -1) {
                break;
            }

            // Current string without the separator
            displayedText = displayedText.replaceFirst(String.valueOf(separator), "");

            // Subtract one from the cursor position if this separator was before the cursor
            if (separatorPosition < cursorPosition) {
                cursorPosition--;
            }
        }

        // Our final string containing separators
        String finalString = this.formatMobile;
        // Number of digits already filled into the format
        int indexOfFirstBlank = 0;

        // Current index within the format
        int k = 0;

        // Loop through our current format, stopping at its end or when no digits remain
        while (k < finalString.length()) {
            // If we have remaining text to add to the final string
            if (displayedText.length() > 0) {
                // If we have a character that should be a separator
                if (separators.contains(finalString.charAt(k))) {
                    // Shift the cursor past a separator placed before it
                    if (indexOfFirstBlank < cursorPosition) {
                        cursorPosition++;
                    }
                } else { // Character is just a number
                    // First character of remaining text
                    char nextChar = displayedText.charAt(0);

                    // Update the displayText to remove the first character
                    displayedText = displayedText.substring(1);

                    // Replace the current position in the finalString with the nth digit
                    finalString = finalString.replaceFirst("/", String.valueOf(nextChar));

                    indexOfFirstBlank++;
                }
            } else { // No more remaining digits from phone number.
                break;
            }

            k++;
        }

        // Append any remaining characters
        finalString = finalString + displayedText;

        // Strip unfilled placeholders and their separators
        finalString = stripSeparators(finalString);

        // Keep the cursor from sitting right after a separator
        if (cursorPosition > 0 && separators.contains(finalString.charAt(cursorPosition - 1))) {
            cursorPosition--;
        }

        // Detaching first keeps setText from calling afterTextChanged again. The listener is
        // re-added after the selection is set.
        editText.removeTextChangedListener(this);
        editText.setText(finalString);

        // Avoid an IndexOutOfBoundsException if the new length is shorter than our cursor position
        if (cursorPosition < 0 || cursorPosition > finalString.length()) {
            cursorPosition = finalString.length();
        }

        editText.setSelection(cursorPosition);
        editText.addTextChangedListener(this);

        // Report invalid input to the listener
        if (hasError) {
            if (null != errorListener) {
                errorListener.onError(R.string.mobile_numbers);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Compared in afterTextChanged to detect an edit that only added rejected chars.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //reset error flag
        hasError = false;
    }


    /**
     * Remove separator within a string.Note Beware if you have same character separator
     *
     * @param originStr origin string that need to remove the separators
     * @return String in which separator removed
     */
    public String removeSeparator(String originStr) {

        if (originStr == null) {
            return null;
        }

        //remove separator
        for (Object separator : separators) {
            originStr = originStr.replace(separator.toString(), "");
        }

        return originStr;
    }

    /**
     * Set phone number format
     * We use number 0 represent number
     *
     * @param formatMobile format of phone number
     */
    public void setFormatMobile(String formatMobile) {
        // Every "0" becomes a "/" digit slot, so a format cannot hold a literal 0. A null or empty
        // format turns formatting off.
        if (formatMobile != null) {
            formatMobile = formatMobile.replace("0", "/");
        }

        this.formatMobile = formatMobile;
    }

    /**
     * Listener when the format fails
     */
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    /**
     * Format check listener
     */
    public interface OnErrorListener {
        void onError(int tipResId);

    }
}

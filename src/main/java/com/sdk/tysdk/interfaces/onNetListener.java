package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;

/**
 * What came of one request of the channel's API server (see TYHttp for the codes).
 */
public interface onNetListener {
    /** The answer's JSON, its code saying success. */
    void getSuccess(String jsonData);

    /** The request failed, or the answer's code is an error. */
    void getError(OnetError error);

    /** The answer is no JSON. */
    void parseError();

    /** The answer is empty. */
    void getNull();

    /** Every answer that parsed, whatever its code. */
    void afterParse(OnetBean tokenBean);

    /** The user's login has ended. */
    void needLoginOverdue(OnetError error);

    /** The API that was called is no longer served. */
    void interfaceOverdue(OnetError error);

    /** The user must bind a phone first. */
    void needBindPhone(OnetError error);
}

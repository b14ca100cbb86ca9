/*
 * A BaseResponse subtype that adds an array of picture URL strings in picURLs.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import com.kot32.ksimplelibrary.model.response.BaseResponse;

public class PicModel extends BaseResponse {
    public String[] picURLs;
}

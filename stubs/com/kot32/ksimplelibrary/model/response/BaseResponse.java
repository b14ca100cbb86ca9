// Stand-in for the maker's library com.kot32.ksimplelibrary: base of response models.
package com.kot32.ksimplelibrary.model.response;

public class BaseResponse {
}

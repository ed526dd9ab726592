/*
 * Response wrapper whose one added field, data, carries a single FindTopicItem payload.
 */
package com.dorvezo.in.model.response;

public class TopicDetailResponse extends BaseResponse {
    public FindTopicItem data;

    public FindTopicItem getData() {
        return data;
    }

    public void setData(FindTopicItem data) {
        this.data = data;
    }
}

/*
 * Holds the six strings that say where and as whom OSS is reached, as an immutable value compared
 * field by field.
 */
package com.obnonex.ossv2.bean;

import android.text.TextUtils;

/**
 * Where and as whom OSS is reached: the endpoint, the bucket, the domain the objects' URLs start
 * with, and the temporary (STS) credentials. Two parameters are equal when all six values are, so
 * OssUploadUtils keeps its client for equal ones.
 */
public class OssParameter {

    /**
     * All fields are final, so equals and hashCode give the same answer for an instance's whole
     * lifetime.
     */
    private final String endpoint;
    private final String bucketName;
    private final String domainName;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public OssParameter(String endpoint, String bucketName, String domainName, String accessKeyId,
                        String accessKeySecret, String securityToken) {
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.domainName = domainName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OssParameter)) {
            return false;
        }
        OssParameter that = (OssParameter) o;
        // TextUtils.equals counts two nulls as equal, so two parameters that leave out the same
        // fields are still equal.
        return TextUtils.equals(endpoint, that.endpoint)
                && TextUtils.equals(bucketName, that.bucketName)
                && TextUtils.equals(domainName, that.domainName)
                && TextUtils.equals(accessKeyId, that.accessKeyId)
                && TextUtils.equals(accessKeySecret, that.accessKeySecret)
                && TextUtils.equals(securityToken, that.securityToken);
    }

    @Override
    public int hashCode() {
        // The hash starts at 0 and folds in each field as 31 * result + field hash, with null
        // counting as 0. With all six fields null the result is 0. With only endpoint "a" set
        // (hash 97), the result is 97 * 31^5.
        int result = 0;
        // The hash covers the same six fields as equals, so equal parameters always get equal
        // hashes. The order matters because swapping two values changes the result.
        for (String value : new String[]{endpoint, bucketName, domainName, accessKeyId, accessKeySecret, securityToken}) {
            result = 31 * result + (value == null ? 0 : value.hashCode());
        }
        return result;
    }
}

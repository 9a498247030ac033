// Stand-in for com.hjq.http.model.BodyType (EasyHttp library), written from its callers.
package com.hjq.http.model;

/**
 * How a POST sends the fields of its api object.
 */
public enum BodyType {
    /** As a form (a multipart form when a field is a File or a List of File). */
    FORM,
    /** As one JSON object. */
    JSON
}

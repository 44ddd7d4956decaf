/*
 * An empty interface with no members, so implementing it adds no behaviour.
 */
package com.rm.lib.res.r.bean.dto;

public interface PayResultDto {

}

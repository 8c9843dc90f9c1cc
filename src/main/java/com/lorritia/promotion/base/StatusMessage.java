/*
 * Server status reply made of a code and a message; isSuccess is true only when the code is 200.
 */
package com.lorritia.promotion.base;

public final class StatusMessage {
	/**
	 * 服务器处理状态
	 */
	public int code = 0;
	/**
	 * 错误或成功返回信息
	 */
	public String msg = "";

	public boolean isSuccess() {
		return code == 200;
	}

	@Override
	public String toString() {
		return "StatusMessage [code=" + code + ", msg=" + msg + "]";
	}

}

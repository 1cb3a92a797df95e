/*
 * Carries a document-to-PDF conversion result: the fields inherited from BaseBusinessBeanV2 plus
 * data, a Doc2pdfData holding docVid, pdfVid and pdfUrl as plain strings behind getters and
 * setters.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * 文档转换生成pdf类
 */
public class Doc2pdfJsonV2  extends BaseBusinessBeanV2{
	
	Doc2pdfData data;

	public Doc2pdfData getData() {
		return data;
	}

	public void setData(Doc2pdfData data) {
		this.data = data;
	}
	

	/**
	 * An inner, non-static class, so each instance belongs to an enclosing Doc2pdfJsonV2 instance.
	 */
	public class Doc2pdfData {
		private String docVid;
		private String pdfVid;
		private String pdfUrl;
		
		public String getDocVid() {
			return docVid;
		}
		public void setDocVid(String docVid) {
			this.docVid = docVid;
		}
		public String getPdfVid() {
			return pdfVid;
		}
		public void setPdfVid(String pdfVid) {
			this.pdfVid = pdfVid;
		}
		public String getPdfUrl() {
			return pdfUrl;
		}
		public void setPdfUrl(String pdfUrl) {
			this.pdfUrl = pdfUrl;
		}
		
		
}
}

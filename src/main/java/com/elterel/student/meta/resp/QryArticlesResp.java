/*
 * Exposes one page of articles and the total count through PageTotalParams, whose getList returns
 * the body's article list. Each Article is Serializable with a fixed serialVersionUID and holds
 * only read-only fields: id, title, summary, url, cover fields, picture list, read and reply sums,
 * catalog name, source, artibelong and two times.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 文章查询
 */
public class QryArticlesResp extends ResponseData implements PageTotalParams<QryArticlesResp.Response_Body.Article> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Dereferences response_body without a check, so it must be non-null before the total or list
	 * is asked for.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	/**
	 * Returns the body's own list, not a copy, so changes a caller makes show up in the body too;
	 * it is null if the body held no list.
	 */
	@Override
	public List<QryArticlesResp.Response_Body.Article> getList() {
		return response_body.getArticle();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Article> article;

		public String getTotal() {
			return total;
		}

		public List<Article> getArticle() {
			return article;
		}

		/**
		 * imgsurl holds the picture urls separated by commas.
		 */
		public static class Article implements Serializable {
			private static final long serialVersionUID = 1L;

			private String articleid;
			private String title;
			private String summary;
			private String url;
			private String cover;
			private String coverurl;
			/**
			 * To get single urls, split on commas: "a.jpg,b.jpg" gives two entries.
			 */
			private String imgsurl;
			/**
			 * readsum and replysum are strings, so sorting them as text puts "10" before "9";
			 * parse them before comparing counts.
			 */
			private String readsum;
			private String replysum;
			private String catalogname;
			private String source;
			private String artibelong;
			private String creatime;
			private String colltime;

			public String getArticleid() {
				return articleid;
			}

			public String getTitle() {
				return title;
			}

			public String getSummary() {
				return summary;
			}

			public String getUrl() {
				return url;
			}

			public String getCover() {
				return cover;
			}

			public String getCoverurl() {
				return coverurl;
			}

			public String getImgsurl() {
				return imgsurl;
			}

			public String getReadsum() {
				return readsum;
			}

			public String getReplysum() {
				return replysum;
			}

			public String getCatalogname() {
				return catalogname;
			}

			public String getSource() {
				return source;
			}

			public String getArtibelong() {
				return artibelong;
			}

			public String getCreatime() {
				return creatime;
			}

			public String getColltime() {
				return colltime;
			}
		}
	}
}

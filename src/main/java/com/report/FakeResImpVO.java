package com.report;

/**
 * The exposure an add-to-cart from the SKU panel is credited to: the page, the position (ipv) the
 * panel was opened at and the page it was opened from.
 */
public class FakeResImpVO {
    public ReportPage page;
    public String posId;
    public String fromPage;

    public static class Builder {
        private final FakeResImpVO vo = new FakeResImpVO();

        public Builder page(ReportPage page) {
            vo.page = page;
            return this;
        }

        public Builder ipv(String ipv) {
            vo.posId = ipv;
            return this;
        }

        public Builder fromPage(String fromPage) {
            vo.fromPage = fromPage;
            return this;
        }

        public FakeResImpVO build() {
            return vo;
        }
    }
}

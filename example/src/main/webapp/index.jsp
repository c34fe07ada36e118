<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="lang" uri="http://lannezo.com/tags/lang" %>
<%@ page import="java.util.Date, com.lannezo.lang.util.formatter.objects.*" %>
<%
	Date now = new Date();
	DateTime nowDateTime = new DateTime(now);
	Long number = Long.valueOf(1234567);
	Currency amount = new Currency("1234.5");
	Percentage share = new Percentage("0.125");
%>
<html>
<head>
<title><lang:lang key="Language Test page"/></title>
<script>
	function selectLanguage(value) { location.search = "lang.profile.locale.request=" + value; }
	function selectCustomLanguage(value) { location.search = "lang.profile.custom.request=" + value; }
</script>
</head>
<body>
<h1><lang:lang key="Language Test page"/></h1>
<p><lang:adminSelect language="true" label="Select language"/></p>
<p><lang:adminSelect custom="true" label="Existing Customer"/></p>
<p><lang:lang key="Search {0}" arg1="Fortum"/> | <lang:lang key="Search"/> | <lang:lang key="Filter"/></p>
<p><lang:date date="<%= now %>"/> | <lang:dateTime date="<%= nowDateTime %>"/> | <lang:number value="<%= number %>"/>
	| <lang:currency value="<%= amount %>"/> | <lang:percentage value="<%= share %>"/></p>
<p><lang:dateInput name="date" value="<%= now %>"/> <lang:dateTimeInput name="dateTime" value="<%= nowDateTime %>"/>
	<lang:numberInput name="number" value="<%= number %>"/> <lang:currencyInput name="amount" value="<%= amount %>"/>
	<lang:percentageInput name="share" value="<%= share %>"/></p>
<p><lang:inputText styleId="key" name="key" label="Key" value="Search"/> <lang:checkBox styleId="show" value="true"/></p>
</body>
</html>

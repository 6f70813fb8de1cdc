#!/usr/bin/env bash
# Stands in for the office printer: installs CUPS with its PDF printer (Debian's cups, cups-bsd and
# printer-driver-cups-pdf), starts the CUPS daemon and makes the PDF printer the default. Printed
# pages land as PDF files in ~/PDF. Run as root.
set -euo pipefail
if ! dpkg -s cups cups-bsd printer-driver-cups-pdf >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq cups cups-bsd printer-driver-cups-pdf >/dev/null
fi
pgrep -x cupsd >/dev/null || cupsd
for i in $(seq 20); do lpstat -r >/dev/null 2>&1 && break; sleep 0.5; done
lpstat -p PDF >/dev/null 2>&1 || lpadmin -p PDF -E -v cups-pdf:/ -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
lpstat -d
